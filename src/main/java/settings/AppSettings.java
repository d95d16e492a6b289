/*
 * Each IdType or RecordType maps to its own counter key, prefixed "IdType_" or "RecordType_", and
 * next() increments that counter under the instance lock.
 */
package settings;

import storage.KeyValueStore;

/**
 * Hands out record ids: one counter per type, kept in the "AppSettings" store so ids stay unique
 * across restarts. Ids start at 1, since 0 means "no record" in the linked lists.
 */
public class AppSettings {
    public enum IdType {
        AliPay_AddressBook, AliPay_Bill, AliPay_Chat, AliPay_ChatMessage, AliPay_Fund,
        WeChat_Account, WeChat_AddressBook, WeChat_Bill, WeChat_Card, WeChat_ChangeThroughDetail,
        WeChat_Chat, WeChat_ChatMessage, WeChat_Moment, WeChat_voluntarilyReply
    }

    public enum RecordType {
        WeChat_AddressBook, WeChat_LooseChangeDetail
    }

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public long generateId(IdType type) {
        // generateId and nextId(IdType) share one counter, so mixing the two calls never repeats
        // an id.
        return next("IdType_" + type.name());
    }

    public long nextId(IdType type) {
        return generateId(type);
    }

    public long nextId(RecordType type) {
        // Uses a different prefix from IdType, so RecordType.WeChat_AddressBook counts apart from
        // IdType.WeChat_AddressBook.
        return next("RecordType_" + type.name());
    }

    private synchronized long next(String counter) {
        // Example: a stored 4 returns 5 and stores 5, while a missing counter gives 1.
        long id = KeyValueStore.getLong(counter, 0L, "AppSettings") + 1;
        KeyValueStore.putLong(counter, id, "AppSettings");
        return id;
    }
}
