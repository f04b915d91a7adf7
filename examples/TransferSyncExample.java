// Calls TransferSyncClient.request with its six arguments and prints the answer.
// After mvn -B package: java -cp target/classes examples/TransferSyncExample.java 127.0.0.1 8080/transfer/sync 0 user add name=x

import com.sun.transfer.client.sync.TransferSyncClient;

public class TransferSyncExample {

	public static void main(String[] args) {
		// Needs six arguments; args[2] must parse as an int or parseInt throws.
		System.out.println(TransferSyncClient.request(args[0], args[1], Integer.parseInt(args[2]), args[3], args[4], args[5]));
	}
}
