/*
 * Sends one SMS text message on whatever thread runs it, then reports success or failure through
 * one of two callbacks.
 */
package main;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Callback;

final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Callback onSent;
	private final Callback onError;

	SmsSender(String address, String text, Callback onSent, Callback onError) {
		this.address = address;
		this.text = text;
		this.onSent = onSent;
		this.onError = onError;
	}

	public final void run() {
		// The same address string both opens the connection and is set as the message's
		// destination; any exception while opening, building or sending skips onSent and goes to
		// onError.
		try {
			TextMessage message;
			MessageConnection connection;
			((Message) (message = (TextMessage) (connection = (MessageConnection) Connector.open(address)).newMessage("text")))
					.setAddress(address);
			message.setPayloadText(text);
			connection.send(message);
			onSent.run();
		} catch (Exception e) {
			// onError is optional; when it is null a failure is dropped silently.
			if (onError != null) {
				onError.run();
			}
		}
	}
}
