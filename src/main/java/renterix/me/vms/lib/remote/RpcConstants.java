/*
 * Declares a final class whose body holds no members.
 */
package renterix.me.vms.lib.remote;

public final class RpcConstants {
}
