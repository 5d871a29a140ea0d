// Stand-in for the flowlayout library's TagAdapter: makes one tag view per item and holds which tags start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> items;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        if (layout != null) {
            layout.showSelection(selected);
        }
    }

    int getCount() {
        return items == null ? 0 : items.size();
    }

    View viewAt(FlowLayout parent, int position) {
        return getView(parent, position, items.get(position));
    }
}
