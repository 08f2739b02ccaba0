// Stand-in back end: the provider's candidate search, saved searches, folders, messages and sub-users (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class CandidateCalls {
    static void register(StubServer s) {
    }
}
