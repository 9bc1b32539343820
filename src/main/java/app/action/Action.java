package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import price.PriceListener;

/**
 * Something the user can do with a result: a row on the result screen with icon, title and an
 * optional value that arrives later.
 */
public abstract class Action {

    private boolean primary;
    private boolean userDefined;

    public abstract void launch(FragmentActivity activity);

    public abstract int getIconRes();

    public abstract CharSequence getTitle(Context context);

    /**
     * The name the action is tracked under.
     */
    public abstract String getLabel();

    /**
     * The primary action of a result is highlighted.
     */
    public Action setPrimary(boolean primary) {
        this.primary = primary;
        return this;
    }

    /**
     * Marks an action that comes from the user's own search options.
     */
    public Action setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
        return this;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Actions with a value fetch it here and tell the listener once it is there.
     */
    public void requestValue(PriceListener listener) {
    }

    public CharSequence getResult() {
        return null;
    }
}
