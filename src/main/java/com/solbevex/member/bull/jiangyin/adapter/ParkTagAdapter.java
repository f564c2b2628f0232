/*
 * Wraps a list of items as tags for a flow layout and keeps a reference to that list so callers
 * can read it back.
 */
package com.solbevex.member.bull.jiangyin.adapter;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ParkTagAdapter<T> extends TagAdapter<T> {

    private List<T> tags;

    public ParkTagAdapter(List<T> tags) {
        super(tags);
        // The same list object handed to the base class is stored, so getTags returns that list
        // itself rather than a copy.
        this.tags = tags;
    }

    public List<T> getTags(){
        return this.tags;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        return null;
    }
}
