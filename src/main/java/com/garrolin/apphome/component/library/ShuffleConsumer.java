/*
 * Builds the grid for the regionId 0 recommendation section from three lists, taking at most eight
 * random items and writing them straight into the LibraryRecView's adapter.
 */
package com.garrolin.apphome.component.library;

import com.garrolin.apphome.server.entity.result.VariousResult;
import com.garrolin.libservice.server.entity.home.LibraryItem;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShuffleConsumer implements Consumer<VariousResult> {
    final LibraryRecView recView;

    ShuffleConsumer(final LibraryRecView recView) {
        this.recView = recView;
    }

    @Override
    public void accept(VariousResult result) throws Throwable {
        List<LibraryItem> tempList = new ArrayList<>();
        ArrayList<LibraryItem> list1 = result.getList1();
        ArrayList<LibraryItem> list2 = result.getList2();
        ArrayList<LibraryItem> list3 = result.getList3();
        // A list contributes only if it is large enough for its share: list1 needs 4 or more items
        // to give 4, while list2 and list3 each need 2 or more to give 2. Sizes 10, 5 and 1 give 4
        // + 2 + 0 = 6 items.
        if (list1 != null && list1.size() > 3) {
            // Shuffling reorders the response's own list in place before its first items are
            // taken.
            Collections.shuffle(list1);
            tempList.add(list1.get(0));
            tempList.add(list1.get(1));
            tempList.add(list1.get(2));
            tempList.add(list1.get(3));
        }
        if (list2 != null && list2.size() > 1) {
            Collections.shuffle(list2);
            tempList.add(list2.get(0));
            tempList.add(list2.get(1));
        }
        if (list3 != null && list3.size() > 1) {
            Collections.shuffle(list3);
            tempList.add(list3.get(0));
            tempList.add(list3.get(1));
        }
        // The final shuffle mixes the picks so items from the same list do not stay grouped
        // together.
        Collections.shuffle(tempList);
        // Writes through the package-private adapter field, which is assigned in LibraryRecView's
        // initViews.
        this.recView.adapter.setList(tempList);
    }
}
