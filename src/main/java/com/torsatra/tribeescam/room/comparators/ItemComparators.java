/*
 * Provides sort orders for folders, folder templates and item links. Folders and templates compare
 * by name, ignoring case, and links compare by itemOrder. FolderLinkOrderComparator ranks folders
 * by where a link with their itemId sits in the list given to its constructor.
 */
package com.torsatra.tribeescam.room.comparators;

import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItemLink;

import java.util.Comparator;
import java.util.List;

public final class ItemComparators {

    public static final Comparator<TBFolder> folderNameComparator  = new Comparator<TBFolder>() {
        @Override
        public int compare(TBFolder folder1, TBFolder folder2) {
            return folder1.name.compareToIgnoreCase(folder2.name);
        }

    };

    public static final Comparator<TBFolderTemplate> templateNameComparator  = new Comparator<TBFolderTemplate>() {
        @Override
        public int compare(TBFolderTemplate folderTemplate1, TBFolderTemplate folderTemplate2) {
            return folderTemplate1.name.compareToIgnoreCase(folderTemplate2.name);
        }

    };

    public static final Comparator<TBItemLink> linkOrderComparator  = new Comparator<TBItemLink>() {
        @Override
        public int compare(TBItemLink itemLink2, TBItemLink itemLink1) {
            // An itemOrder of -1 sorts ahead of every other value, and two -1 links tie. For
            // orders -1 and 4 the result is -1, so the -1 link comes first. Orders 2 and 4 also
            // give -1, by plain ascending order.
            if (itemLink2.itemOrder == -1) {
                return itemLink1.itemOrder == -1 ? 0 : -1;
            } else if (itemLink1.itemOrder == -1) {
                return 1;
            } else {
                if (itemLink2.itemOrder < itemLink1.itemOrder) return -1;
                if (itemLink2.itemOrder > itemLink1.itemOrder) return 1;
                return 0;
            }
        }

    };

    public static final class FolderLinkOrderComparator implements Comparator<TBFolder> {

        private List<TBItemLink> links;

        public FolderLinkOrderComparator(List<TBItemLink> links) {
            this.links = links;
        }

        @Override
        public int compare(TBFolder folder1, TBFolder folder2) {
            int position = 0;

            // declare positions
            int f1Pos = -1;
            int f2Pos = -1;

            // Each comparison walks the list from the start and stops once both folders are found.
            // A folder with no matching link keeps -1, so it sorts before every listed folder, and
            // two unlisted folders tie.
            for (TBItemLink l : links) {
                if (l.itemId == folder1.itemId) {
                    f1Pos = position;
                }
                if (l.itemId == folder2.itemId) {
                    f2Pos = position;
                }
                if (f1Pos >= 0 && f2Pos >= 0) {
                    break;
                }
                position++;
            }

            if (f1Pos == f2Pos) return 0;
            return f1Pos < f2Pos ? -1 : 1;
        }
    };

}
