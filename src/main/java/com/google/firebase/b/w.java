package com.google.firebase.b;

final class w implements Runnable {
	private Object a;
	private t c;
	private i.a_2 b;

	w(t owner, Object listener, i.a_2 result) {
		this.c = owner;
		this.a = listener;
		this.b = result;
	}

	@Override
	public final void run() {

		// Same as v; used when t.a() notifies already registered listeners.
		this.c.e_3.a(this.a, this.b);
	}
}
