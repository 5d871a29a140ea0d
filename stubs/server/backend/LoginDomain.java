// Backend replacement server, login domain: test-side set-up for the login jobs (accounts, their pay password).
package backend;

import com.google.gson.JsonObject;

final class LoginDomain {

    private LoginDomain() {
    }

    static void register() {
        // An account opened elsewhere (no login password yet), for the first-time login password job.
        Backend.admin("openAccount", call -> {
            AccountsDomain.Customer c = AccountsDomain.open(call.need("phone"));
            JsonObject o = Backend.obj();
            o.addProperty("customerId", Long.toString(c.id));
            return o;
        });
        // Does this pay password open the account's payments?
        Backend.admin("payPwd", call -> {
            JsonObject o = Backend.obj();
            AccountsDomain.Customer c = AccountsDomain.byPhoneOf(call.need("phone"));
            o.addProperty("matches", c != null && AccountsDomain.payPwdMatches(c.id, call.need("payPwd")));
            return o;
        });
    }
}
