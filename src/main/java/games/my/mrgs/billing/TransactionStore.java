/*
 * Keeps a list of transaction and user id pairs, stored encrypted in transactions.dat under the
 * storage directory, so that a transaction already handled for a user can be recognised. The list
 * is loaded on construction, reloaded whenever a check finds it empty, and rewritten in full after
 * each addition. Reads and changes of the list happen while holding lock.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;

import common.Crypto;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

import java.nio.charset.Charset;

import optional.Optional;

import util.FileUtils;

public final class TransactionStore {
    public final Object lock = new Object();
    /**
     * Each entry is an MRGSMap with the keys transaction and userId.
     */
    public MRGSList transactions;

    public TransactionStore() {
        // load transactions if any else prepare empty MRGSList
        final Optional<MRGSList> loaded = loadTransactions();
        transactions = loaded.isPresent() ? loaded.get() : new MRGSList();
    }

    public static Optional<MRGSList> loadTransactions() {
        MRGSLog.function();
        // load file
        final byte[] data = FileUtils.readFile(FileUtils.getStorageDir() + "transactions.dat");
        // A missing or unreadable file gives empty, which the callers here turn into an empty
        // list.
        if (data == null) {
            return Optional.EMPTY;
        }

        // decrypt file with our key
        final byte[] buffer = Crypto.decrypt(data, Crypto.storageKey(), true);
        // A file that does not decrypt with the storage key is logged and treated as empty, and
        // the next save overwrites it.
        if (buffer == null) {
            MRGSLog.error("loadSkuDeveloperPayload can not decode payload");
            return Optional.EMPTY;
        }

        // unpack serialized payloads to list
        return Optional.of(MRGSJson.listWithString(new String(buffer, Charset.forName("utf-8"))));
    }

    // checks whether this transaction of this user is already stored
    public final boolean hasTransaction(final String transaction, final String userId) {
        // Empty ids never match, and no file load happens for them.
        if (MRGSUtils.isEmpty(transaction) || MRGSUtils.isEmpty(userId)) {
            return false;
        }
        synchronized (lock) {
            // list empty check this
            if (transactions == null || transactions.size() == 0) {
                // restore
                final Optional<MRGSList> loaded = loadTransactions();
                // An empty list is reloaded from the file on every check, so a store with nothing
                // saved reads the file each time.
                transactions = loaded.isPresent() ? loaded.get() : new MRGSList();
            }
            // The probe is built with the same keys, in the same order, as the entries
            // addTransaction stores, so a stored pair can be matched.
            final MRGSMap map = new MRGSMap();
            map.addObject("transaction", transaction);
            map.addObject("userId", userId);

            return transactions.contains(map);
        }
    }

    public final void addTransaction(final String transaction, final String userId) {
        MRGSLog.function();
        // add transaction to map
        if (!MRGSUtils.isEmpty(transaction)) {
            // An empty transaction is ignored, while userId is stored as given, even when it is
            // empty.
            synchronized (lock) {
                // create new transaction and add
                final MRGSMap map = new MRGSMap();
                map.addObject("transaction", transaction);
                map.addObject("userId", userId);
                transactions.add(map);
                // save transactions to file
                final MRGSList list = transactions;
                MRGSLog.function();
                // check list
                if (list != null && list.size() != 0) {
                    // create json
                    final String json = MRGSJson.stringWithList(list);
                    // create utf8 bytes
                    final Charset charset = Charset.forName("utf-8");
                    // The whole list is serialised to UTF-8 JSON, encrypted and written over the
                    // file on each add, all inside the lock.
                    final byte[] asBytes = json.getBytes(charset);
                    // encrypt payload
                    final byte[] encrypted = Crypto.encrypt(asBytes, Crypto.storageKey());
                    // write this payload to file
                    FileUtils.writeFile(FileUtils.getStorageDir() + "transactions.dat", encrypted);
                }
            }
        }
    }
}
