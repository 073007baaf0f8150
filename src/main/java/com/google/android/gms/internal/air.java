package com.google.android.gms.internal;

/**
 * Written for this build: the step that akm, aln, apu and apv implement.
 */
interface air {
    void a(byte[] input, byte[] output);
}
