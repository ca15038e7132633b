/*
 * Game panel contract: expose its view, attach to a parent, report whether it is showing, and show
 * help.
 */
package com.cylaria.abroad.live.game;

import android.view.View;

public interface GamePanel {

    /**
     * 获取UI对象
     */
    View getView();

    /**
     * 添加到容器中
     */
    void attachTo(View parent);

    boolean isShowing();

    void showHelp();

}
