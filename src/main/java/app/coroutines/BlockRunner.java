/*
 * Runs a two-argument block with a receiver and a continuation derived from the completion, then
 * resumes that continuation with the thrown failure or with the block's direct result.
 */
package app.coroutines;

import c9.d0_2;

import app.util.k_2;
import app.util.l_2;

import h8.d_2;

import j8.g_2;

import transform.p_2;

import r8.t_2;

public abstract class BlockRunner {
    public static final void runBlockAndResume(p_2 block, Object receiver, d_2 completion) {
        d_2 continuation = g_2.a(completion);
        Object object;
        try {
            h8.g_2 context = completion.a();
            Object oldValue = d0_2.c(context, null);
            try {
                object = ((p_2) t_2.a(block, 2)).f(receiver, continuation);
            } finally {
                // Sits in finally so the value saved before the call is restored even when the
                // block throws, before the catch resumes with the failure.
                d0_2.a(context, oldValue);
            }
        } catch (Throwable throwable) {
            k_2.a_2 companion = k_2.l;
            continuation.j(k_2.a(l_2.a(throwable)));
            return;
        }
        // A suspended block resumes the continuation itself later.
        if (object != i8.b_2.c()) {
            continuation.j(k_2.a(object));
        }
    }
}
