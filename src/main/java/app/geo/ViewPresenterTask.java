/*
 * Runnable that, when run, asks the stored PagedActivity to scroll to the stored View. The null
 * checks happen at run time, not at construction, so a null argument fails only when the task
 * runs.
 */
package app.geo;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPresenterTask implements Runnable {
    public final PagedActivity presenter;
    public final View view;

    public ViewPresenterTask(PagedActivity pagedActivity, View view) {
        this.presenter = pagedActivity;
        this.view = view;
    }

    public final void run() {
        PagedActivity presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "");
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "");
        presenter.scrollToView(view);
    }
}
