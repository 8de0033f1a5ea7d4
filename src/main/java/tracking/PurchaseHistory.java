package tracking;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSMap;

import java.util.ArrayList;
import java.util.List;

import util.FileUtils;

/**
 * The purchases finished lately (acknowledged or consumed), kept in a file, so that a purchase
 * the store reports again within {@link #MAX_AGE} is not sent for validation a second time.
 */
public final class PurchaseHistory {
    /**
     * How long an entry counts, in milliseconds: one day.
     */
    public static final long MAX_AGE = 24L * 60 * 60 * 1000;

    private static final String FILE = "purchase_history.json";

    public final List<PurchaseHistoryEntry> entries = new ArrayList<>();

    /**
     * Adds the saved entries that are still young enough.
     */
    public void load() {
        long now = System.currentTimeMillis();
        for (Object item : MRGSList.open(FileUtils.getStorageDir() + FILE)) {
            MRGSMap entry = (MRGSMap) item;
            long timestamp = ((Number) entry.get("timestamp", 0L)).longValue();
            if (now - timestamp < MAX_AGE) {
                entries.add(new PurchaseHistoryEntry((String) entry.get("transactionId"), (String) entry.get("userId"), timestamp));
            }
        }
    }

    public static void save(List<PurchaseHistoryEntry> entries) {
        MRGSList list = new MRGSList();
        for (PurchaseHistoryEntry entry : entries) {
            list.add(new MRGSMap("transactionId", entry.transactionId)
                    .addObject("userId", entry.userId)
                    .addObject("timestamp", entry.timestamp));
        }
        list.save(FileUtils.getStorageDir() + FILE);
    }
}
