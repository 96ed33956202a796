package com.google.firebase.b;

import com.google.android.gms.c.b_2;

final class l implements j {
	private i a;

	l(i task) {
		this.a = task;
	}

	@Override
	public final void a(Object obj, Object obj2) {
		b_2 completionSource = (b_2) obj;
		i.a_2 taskResult = (i.a_2) obj2;
		q.a().b(this.a);
		completionSource.a(taskResult.a());
	}
}
