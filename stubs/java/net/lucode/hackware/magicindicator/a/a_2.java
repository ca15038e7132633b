// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs), which
// no registry serves, under the names its callers use: a() attached to an indicator, b() detached,
// a(position, offset, pixels) page scrolled, b(position) page selected, a(state) scroll state.
package net.lucode.hackware.magicindicator.a;

public interface a_2 {
    void a();

    void b();

    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int position);

    void a(int state);
}
