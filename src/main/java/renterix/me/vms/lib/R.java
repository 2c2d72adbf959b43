package renterix.me.vms.lib;

public final class R {

}
