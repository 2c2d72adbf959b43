/*
 * Compares newly selected paths with controller.pathNames and returns them under "addList" and
 * "deleteList": paths found only in the result and paths found only in pathNames. It sets result
 * code 0 and then finishes the activity.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;

final class SelectionResultTask extends ResultHolder<List<String>> {
  final FileBrowserController controller;

  SelectionResultTask(FileBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // The count is taken before any path is removed.
    int size = result != null ? result.size() : 0;
    for (int i = 0; result != null && i < result.size(); i++) {
      String path = result.get(i);
      if (controller.pathNames != null && controller.pathNames.contains(path)) {
        result.remove(path);
        controller.pathNames.remove(path);
        // Removal shifts later elements down, so the index steps back to test the element now at
        // i.
        i--;
      }
    }
    Intent resultIntent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("count", size);
    // Both casts need the lists to be ArrayList at runtime.
    bundle.putStringArrayList("deleteList", (ArrayList<String>) controller.pathNames);
    bundle.putStringArrayList("addList", (ArrayList<String>) result);
    resultIntent.putExtras(bundle);
    controller.activity.setResult(0, resultIntent);
    controller.activity.finish();
  }
}
