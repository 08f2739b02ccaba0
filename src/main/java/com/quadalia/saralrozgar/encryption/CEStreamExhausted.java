package com.quadalia.saralrozgar.encryption;

import java.io.IOException;

/**
 * Signals that the cipher text stream is exhausted.
 */

public class CEStreamExhausted extends IOException
{
    public CEStreamExhausted()
    {
    }
}
