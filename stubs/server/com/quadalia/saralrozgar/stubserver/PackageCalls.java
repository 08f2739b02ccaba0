// Stand-in back end: packages, the card payment gateway, inbox, about us and feedback (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class PackageCalls {
    static void register(StubServer s) {
    }
}
