/*
 * Holds a mutable map of named request parameters, and loading the class runs Bootstrap.init.
 */
package account.api;

import java.util.HashMap;

import sdk.boot.Bootstrap;

public class ParamStore {
    public HashMap<String, Object> params = new HashMap<>();

    static {
        Bootstrap.init();
    }
}
