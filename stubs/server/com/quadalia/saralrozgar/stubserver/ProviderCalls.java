// Stand-in back end: the provider's profile, documents and job postings (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class ProviderCalls {
    static void register(StubServer s) {
    }
}
