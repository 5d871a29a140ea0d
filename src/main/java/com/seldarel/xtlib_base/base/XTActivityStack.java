/*
 * Keeps one ordered list of live activities and closes them from the top down to a kept index. The
 * finish methods take entries out of the list before calling finish(), so the later destroy
 * callback has nothing left to remove. The one instance is created lazily in getInstance() with
 * double-checked locking.
 */
package com.seldarel.xtlib_base.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内 Activity 栈。下标 0 是最早打开的页面（栈底），最后一项是当前页面（栈顶）。
 * XTLifeCycle 在页面创建时入栈、销毁时出栈；finish 系列方法会立即出栈。
 */
public class XTActivityStack {

    /**
     * volatile is what lets the double-checked locking in getInstance() hand out a fully
     * constructed object.
     */
    private static volatile XTActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static XTActivityStack getInstance() {
        if (instance == null) {
            synchronized (XTActivityStack.class) {
                if (instance == null) {
                    instance = new XTActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前页面（栈顶），栈空时为 null
     */
    public Activity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * 关闭最上面一个 cls 之上的所有页面，cls 留下成为当前页面；栈中没有 cls 时全部关闭
     */
    public void finishActivityToTop(Class<?> cls) {
        int keep = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Only the exact class matches; a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                keep = i;
                break;
            }
        }
        // With the stack [A, B, A, C] and cls A, this keeps index 2 and closes only C, while
        // finishActivityToBottom keeps index 0 and closes C, A and B.
        finishAbove(keep);
    }

    /**
     * 关闭最下面一个 cls 之上的所有页面（包括其上的同类页面）；栈中没有 cls 时全部关闭
     */
    public void finishActivityToBottom(Class<?> cls) {
        int keep = -1;
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getClass() == cls) {
                keep = i;
                break;
            }
        }
        finishAbove(keep);
    }

    private void finishAbove(int index) {
        // Walks from the top down, so removing index i never shifts the indices still to be
        // visited.
        for (int i = activities.size() - 1; i > index; i--) {
            Activity activity = activities.remove(i);
            // A page that is already finishing is still dropped from the list, but finish() is not
            // called on it a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // An index of -1 means nothing is kept, so every entry is removed and finished.
        finishAbove(-1);
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        finishAllActivity();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // getSystemService can return null, hence the check; the kill request runs only after
            // every page has been asked to finish.
            manager.killBackgroundProcesses(context.getPackageName());
        }
    }
}
