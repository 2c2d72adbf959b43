package renterix.me.vms.ui.fragment;

import java.util.Comparator;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

/**
 * This is a raw Comparator, so both arguments are cast to MediaLibrary and anything else throws
 * ClassCastException.
 */
final class LibraryComparator implements Comparator {
  final LeftMenuFragment owner;

  LibraryComparator(LeftMenuFragment fragment) {
    this.owner = fragment;
  }

  // Personal libraries go before commercial ones, custom libraries before personal ones; custom libraries are ordered by id.
  public final int compare(Object first, Object second) {
    SelveVelMode$MediaLibrary library = (SelveVelMode$MediaLibrary)first;
    SelveVelMode$MediaLibrary other = (SelveVelMode$MediaLibrary)second;
    // A non-custom commercial library ranks after a non-custom personal one (1, and -1 the other way). A custom library
    // ranks before a non-custom personal one (-1, and 1 the other way). Two custom libraries go by ascending id. Every
    // other pair compares equal.
    return !library.type.equals("commercial") || library.isCustomLib || !other.type.equals("personal") || other.isCustomLib?(library.type.equals("personal") && !library.isCustomLib && other.type.equals("commercial") && !other.isCustomLib?-1:(library.isCustomLib && other.type.equals("personal") && !other.isCustomLib?-1:(other.isCustomLib && library.type.equals("personal") && !library.isCustomLib?1:(library.isCustomLib && other.isCustomLib?library.libraryId - other.libraryId:0)))):1;
  }
}
