// Stand-in back end: the job search, job details and the seeker's actions on jobs (see StubServer).
package com.quadalia.saralrozgar.stubserver;

class JobCalls {
    static void register(StubServer s) {
    }
}
