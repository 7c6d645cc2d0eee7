/*
 * Wraps one item in a view: the constructor builds itemView through the subclass's createView, and
 * setItem stores an item before passing it to bindItem. position stays -1 until setPosition is
 * called.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemView<T> {
    public Context context;
    public View itemView;
    public int position = -1;
    public T item;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, ViewGroup parent) {
        this.context = context;
        // createView runs before subclass field initializers, so it must not depend on them.
        itemView = createView(context, parent);
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bindItem(T item);

    public void setItem(T item) {
        this.item = item;
        bindItem(item);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Context getContext() {
        return context;
    }

    public T getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public View getItemView() {
        return itemView;
    }
}
