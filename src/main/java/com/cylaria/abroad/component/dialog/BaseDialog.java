/*
 * Base DialogFragment that inflates a data-binding layout once, sizes the window from the root's
 * layout params, and forwards lifecycle and messaging calls to a BaseLifecycleComponent. On its
 * first call onCreateView inflates and measures the layout; on later calls it detaches the kept
 * root. It then runs actions queued by runWhenReady, wires optional cancel/confirm views to
 * dismiss, and calls setupViews last. onStart then writes width, height, dim and gravity into the
 * window. Subclasses supply getLayoutRes and setupViews, and may override getDialogHeight,
 * getDimAmount and isCanceledOnTouchOutside.
 */
package com.cylaria.abroad.component.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.dongbysdk.core.framework.LockedHandler;
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog<VM extends ViewDataBinding> extends DialogFragment implements BindingView<VM> {
    // Actions queued until the dialog is attached to an activity
    private List<Runnable> pendingActions = new ArrayList<>();
    /**
     * Null until the first onCreateView, then kept so later view creations reuse the same root.
     */
    public VM binding;
    /**
     * Receives the forwarded lifecycle calls; addTask, postEvent and getController all go through
     * it.
     */
    private BaseLifecycleComponent<VM> presenter = new BaseLifecycleComponent<VM>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    /**
     * -1 means not yet computed. getDialogHeight returns this field, so a subclass forces a height
     * by overriding that method.
     */
    private int dialogHeight = -1;

    private int dialogWidth = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (binding == null) {
            // The throwaway FrameLayout parent, with attach false, lets the root get layout params
            // from its layout attributes.
            binding = DataBindingUtil.inflate(inflater, getLayoutRes(), new FrameLayout(getContext()), false);
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // In the base, getDialogHeight still returns -1 here, so the layout's own height is
            // used.
            if (getDialogHeight() != -1) {
                dialogHeight = getDialogHeight();
            } else {
                dialogHeight = params.height;
            }
            dialogWidth = params.width;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                // Margins are subtracted only from real sizes: a 400px height with 20 top and 10
                // bottom margin gives 370. Negative values such as MATCH_PARENT (-1) and
                // WRAP_CONTENT (-2) are left alone.
                if (dialogHeight >= 0) {
                    dialogHeight -= ((ViewGroup.MarginLayoutParams) params).topMargin;
                    dialogHeight -= ((ViewGroup.MarginLayoutParams) params).bottomMargin;
                }
                if (dialogWidth >= 0) {
                    dialogWidth -= ((ViewGroup.MarginLayoutParams) params).leftMargin;
                    dialogWidth -= ((ViewGroup.MarginLayoutParams) params).rightMargin;
                }
            }
            bindPresenter(binding);
        } else if (binding.getRoot().getParent() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
        // Queued actions run once the binding exists but before setupViews.
        for (Runnable runnable : pendingActions) {
            runnable.run();
        }
        pendingActions.clear();
        // Optional cancel and confirm views both just dismiss. setupViews runs afterwards, so a
        // subclass can replace these listeners.
        View cancel = binding.getRoot().findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View confirm = binding.getRoot().findViewById(R.id.confirm);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered as a lifecycle observer here and removed again in onDismiss.
        if (getActivity() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getActivity()).addLifecycleObserver(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window params are applied at start, using the sizes computed in onCreateView.
        applyWindowParams();
    }

    @Override
    public void onNetworkChanged(boolean stateIdle, int type) {

    }

    @Override
    public boolean dispatchEvent(Object event) {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getActivity()).removeLifecycleObserver(this);
        }
    }

    /**
     * Readiness means having an activity. Otherwise the runnable waits until the next
     * onCreateView.
     */
    public void runWhenReady(Runnable runnable) {
        if (getActivity() != null) {
            runnable.run();
        } else {
            pendingActions.add(runnable);
        }
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            // Only an added dialog is dismissed, and allowing state loss avoids the exception a
            // normal dismiss throws after state is saved.
            dismissAllowingStateLoss();
        }
    }


    public int getDialogHeight() {
        return dialogHeight;
    }

    protected void applyWindowParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // -1 and -2 here are MATCH_PARENT and WRAP_CONTENT, so unmeasured layouts keep those
        // meanings.
        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void setupViews();

    public String getTagName() {
        // Prefix plus canonical class name, so every instance of one class shares a tag.
        return "base_dialog" + getClass().getCanonicalName();
    }

    private void showSafely(FragmentManager manager) {
        try {
            // Flushing pending transactions first lets isAdded see a show that is still queued,
            // which avoids adding the dialog twice.
            manager.executePendingTransactions();
            if (!isAdded()) {
                DialogShowUtils.showDialog(manager, this, getTagName());
            }
        } catch (Exception e) {
        }
    }

    public void showInCurrentActivity() {
        // Uses the last entry of BaseApplication's activity list and shows only if it is a
        // FragmentActivity.
        Activity activity = BaseApplication.Companion.getActivities().peekLast();
        if (activity instanceof FragmentActivity) {
            showSafely(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    public void addTask(Task2 task) {
        // Tasks are queued on the presenter; AudienceAndFansDialog uses this for its response
        // handling.
        presenter.addRunnable(task);
    }

    public void dispatchLocal(Object event) {
        presenter.dispatchLocal(event);
    }

    @Override
    public void onStart2() {
        presenter.onStart2();
    }

    public void postEvent(Object event) {
        presenter.postEvent(event);
    }

    @Override
    public void setChunk(MessageReceiver chunk) {
        presenter.setChunk(chunk);
    }

    @Override
    public void setActivityRef(WeakReference<BaseBindingActivity<?>> activityRef) {
        presenter.setActivityRef(activityRef);
    }

    @Override
    public void onStop2() {
        presenter.onStop2();
    }

    public LockedHandler getController() {
        // The presenter's message queue, used to post work such as adapter updates.
        return presenter.getMessageQueue();
    }

    public void bindPresenter(VM binding) {
        presenter.setBinding(binding);
    }

    @Override
    public void onDestroyDelegate() {
        presenter.onDestroyDelegate();
    }

    public void handleMessage(Message msg) {
        presenter.dispatchMessage(msg);
    }

    @Override
    public void onForeground() {
        presenter.onForeground();
    }

    public Application getAppContext() {
        return presenter.getApplication();
    }

    @Override
    public void onInvisible() {
        presenter.onInvisible();
    }

    public boolean isAttached() {
        return isAdded();
    }
}
