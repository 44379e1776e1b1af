package com.ixvavio.client.diamond;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** Copies what a test prints through System.out (the game's native stand-in prints there too), and still prints it. */
public class Console extends ExternalResource {
	private final ByteArrayOutputStream copy = new ByteArrayOutputStream();
	private PrintStream original;

	@Override
	protected void before() {
		original = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				original.write(b);
				copy.write(b);
			}
		}, true));
	}

	@Override
	protected void after() {
		System.setOut(original);
	}

	public String text() {
		return copy.toString();
	}
}
