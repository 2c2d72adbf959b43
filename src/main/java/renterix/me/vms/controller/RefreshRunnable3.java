/*
 * Deferred task that reloads the presenter's list through its pull-to-refresh handler, passing no
 * view.
 */
package renterix.me.vms.controller;

final class RefreshRunnable3 implements Runnable
{

    RefreshRunnable3(final TvShowListPresenter reporter)
    {
        this.presenter = reporter;
    }

    @Override
    public void run()
    {
        this.presenter.onRefresh(null);
    }

    final TvShowListPresenter presenter;

}
