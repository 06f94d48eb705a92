/*
 * Serves fixed HTTP responses from a loopback port that the system picks, so tests can run against
 * a real server. Each page, redirect, late or reply call registers a handler for a path prefix and
 * returns this, so the calls can be chained. Each handler adds the request URI to requests and
 * overwrites lastHeaders. The server's threads write these while the test thread reads them, so
 * the list is copy-on-write and the field is volatile. close stops the server without waiting for
 * exchanges in progress.
 */
package com.melrivik;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pages served from 127.0.0.1 for the tests; it records each request's path and query, and headers. */
public class LocalServer implements AutoCloseable {
	/**
	 * Each entry is the path plus any query, as the client sent it, in arrival order; tests poll
	 * it with contains.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public volatile Headers lastHeaders;
	private final HttpServer server;

	public LocalServer() throws IOException {
		// Port 0 asks the system for any free port, and url and port read the real one back;
		// backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public LocalServer page(String path, String body) {
		return reply(path, 200, Collections.emptyMap(), body.getBytes(StandardCharsets.UTF_8));
	}

	public LocalServer redirect(String path, String location) {
		return reply(path, 302, Collections.singletonMap("Location", location), new byte[0]);
	}

	public LocalServer reply(String path, int status, Map<String, String> headers, byte[] body) {
		return reply(path, 0, status, headers, body);
	}

	/** A page that answers only after delayMs. */
	public LocalServer late(String path, long delayMs, String body) {
		return reply(path, delayMs, 200, Collections.emptyMap(), body.getBytes(StandardCharsets.UTF_8));
	}

	private LocalServer reply(String path, long delayMs, int status, Map<String, String> headers, byte[] body) {
		// HttpServer matches contexts by prefix and throws IllegalArgumentException if the same
		// path is registered twice, so each path may be set up only once per server.
		server.createContext(path, exchange -> {
			// The request is recorded before the delay, so a test can see that it arrived while
			// the reply is still held back.
			requests.add(exchange.getRequestURI().toString());
			try {
				Thread.sleep(delayMs);
			} catch (InterruptedException e) {
				// An interrupted sleep restores the flag and answers early instead of failing the
				// exchange.
				Thread.currentThread().interrupt();
			}
			lastHeaders = exchange.getRequestHeaders();
			headers.forEach(exchange.getResponseHeaders()::add);
			// HttpExchange treats a length of 0 as chunked with no fixed length, so an empty body
			// is sent as -1, which means no body.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		return this;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
