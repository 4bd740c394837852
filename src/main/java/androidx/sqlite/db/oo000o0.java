package androidx.sqlite.db;

public final class oo000o0 {

    public static boolean oO0OO0Oo(SupportSQLiteDatabase database) {
        return false;
    }

    // Not supported; always throws.
    public static void oo000o0(SupportSQLiteDatabase database, String sql, Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }

}
