package app.barcode;

import x6.b0_2;
import x6.b_2;
import x6.e0_2;
import x6.f0_2;
import x6.g0_2;
import x6.i0_2;
import x6.k0_2;

abstract class ResultParser {
	// Tried in order; the first parser that recognizes the content wins.
	private static final x6.u_2[] parsers = {
			new x6.f_2(),
			new x6.c_2(),
			new x6.j_2(),
			new b_2(),
			new f0_2(),
			new x6.e_2(),
			new g0_2(),
			new x6.i_2(),
			new x6.y_2(),
			new x6.a0_2(),
			new x6.v_2(),
			new x6.x_2(),
			new x6.n_2(),
			new k0_2(),
			new e0_2(),
			new ExtraResultParser(),
			new x6.p_2(),
			new x6.t_2(),
			new x6.l_2(),
			new i0_2(),
			new ItfParser()
	};

	/**
	 * Returns the first non-null parser result. If no parser matches, the raw text is wrapped with
	 * a null second argument, so this never returns null.
	 */
	public static x6.q_2 parse(com.google.zxing.m_2 rawResult) {
		for (x6.u_2 parser : parsers) {
			x6.q_2 result = parser.i(rawResult);
			if (result != null) {
				return result;
			}
		}
		return new b0_2(rawResult.f(), null);
	}
}
