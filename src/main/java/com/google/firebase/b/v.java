package com.google.firebase.b;

// Status listener callback task, run on setted executor.
final class v implements Runnable {
	private Object a;
	private t c;
	private i.a_2 b;

	v(t owner, Object listener, i.a_2 result) {
		this.c = owner;
		this.a = listener;
		this.b = result;
	}

	@Override
	public final void run() {
		// Delivers the result captured at construction, not the task's current one.
		this.c.e_3.a(this.a, this.b);
	}
}
