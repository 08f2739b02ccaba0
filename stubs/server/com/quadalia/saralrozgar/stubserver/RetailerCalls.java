// Stand-in back end: the retailer's calls and the wallet (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class RetailerCalls {
    static void register(StubServer s) {
    }
}
