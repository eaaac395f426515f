/*
 * A single-method callback that receives an i_2 headers value when notified.
 */
package rpc;

import io.grpc.i_2;

public interface HeadersListener {
    public void onHeaders(i_2 headers);
}
