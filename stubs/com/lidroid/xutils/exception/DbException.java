// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: the checked exception DbUtils throws when a database operation fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
