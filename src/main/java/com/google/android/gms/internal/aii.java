package com.google.android.gms.internal;

/**
 * Written for this build: the shared state that akm, aln, apu and apv change in place. Each field
 * is one state word; those classes only combine them with bitwise operators.
 */
final class aii {
    long A, B, C, D, E, F, G, H, I, J;
    long K, L, M, N, O, P, Q, R, S, T;
    long U, V, W, X, Y, Z, a, aA, aB, aC;
    long aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM;
    long aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW;
    long aX, aY, aZ, aa, ab, ac, ad, ae, af, ag;
    long ah, ai, aj, ak, al, am, an, ao, ap, aq;
    long ar, as, at, au, av, aw, ax, ay, az, b;
    long bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ;
    long bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT;
    long bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd;
    long be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    long bo, bp, bq, br, bs, bt, bu, bv, bw, bx;
    long by, bz, c, cA, cB, cC, cD, cE, cF, cG;
    long ca, cb, cc, cd, ce, cf, cg, ch, ci, cj;
    long ck, cl, cm, cn, co, cp, cq, cr, cs, ct;
    long cu, cv, cw, cx, cy, cz, d, e, f, g;
    long h, i, j, k, l, m, n, o, p, q;
    long r, s, t, u, v, w, x, y, z;
}
