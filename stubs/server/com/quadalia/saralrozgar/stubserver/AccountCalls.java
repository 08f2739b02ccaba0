// Stand-in back end: sign-in, sign-up, verification, password and account calls under user/ and common/ (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class AccountCalls {
    static void register(StubServer s) {
    }
}
