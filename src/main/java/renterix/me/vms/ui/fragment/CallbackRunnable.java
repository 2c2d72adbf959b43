/*
 * Runnable that toggles the owner's menu through its host, and does nothing while no host is set.
 */
package renterix.me.vms.ui.fragment;

final class CallbackRunnable implements Runnable {
  final LeftMenuFragment owner;

  CallbackRunnable(LeftMenuFragment fragment) {
    this.owner = fragment;
  }

  public final void run() {
    if(this.owner.host != null) {
      this.owner.host.toggleMenu();
    }
  }
}
