/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException: SQLCipher's native library cannot load on
 * the JVM, so this replacement hands on to android.database.sqlite and does not encrypt.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {
    public SQLException(String message) {
        super(message);
    }
}
