// Stand-in back end: the seeker's dashboard, profile, documents, job messenger and reports (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class SeekerCalls {
    static void register(StubServer s) {
    }
}
