/*
 * Merges the pager's visibility hint with resume and pause into one visible or hidden callback
 * that fires only when the state actually changes.
 */
package com.seldarel.xtlib_base.base;

/**
 * ViewPager 中的 Fragment：页面可见性变化时回调 onFragmentVisibleChange，用于懒加载。
 * 视图创建之前的可见性变化不回调，等到 onResume 时再按当前可见性回调。
 */
public abstract class XTBaseViewPageFragment extends XTBaseBindingFragment {

    /**
     * The state last reported to onFragmentVisibleChange; dispatchVisible compares against it so
     * repeated states are dropped.
     */
    private boolean fragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists or while not resumed, only the hint is stored, and onResume reads
        // it back later.
        if (getConvertView() != null && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports hidden, even when the hint is still true.
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view gets a fresh visible callback on its next resume.
        fragmentVisible = false;
    }

    private void dispatchVisible(boolean visible) {
        if (fragmentVisible != visible) {
            fragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    /**
     * @param isVisible 当前页面是否对用户可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
