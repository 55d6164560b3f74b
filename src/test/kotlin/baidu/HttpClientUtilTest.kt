/*
 * Runs postForm against an in-process JDK HTTP server on loopback, to check what it sends and what
 * it returns.
 */
package baidu

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException
import java.net.InetSocketAddress

class HttpClientUtilTest {
    /**
     * Port 0 lets the system pick a free port. url reads that port after binding.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val url get() = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    @Test
    fun postFormSendsTokenAndBodyAndJoinsTheReplyLines() {
        var seen = ""
        // Records the query, the content type and the body, joined by bars, and checks them once
        // postForm returns.
        server.createContext("/rest/2.0/image-process/v1/colourize") { exchange ->
            seen = "${exchange.requestURI.query}|${exchange.requestHeaders.getFirst("Content-Type")}|" +
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val reply = "{\"log_id\": 1,\n\"image\": \"abc\"}".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()

        val reply = HttpClientUtil.postForm("$url/rest/2.0/image-process/v1/colourize", "t0k", "image=a%2Bb")

        // The token arrives as the access_token query parameter, and the body arrives unchanged,
        // still percent-encoded.
        assertEquals("access_token=t0k|application/x-www-form-urlencoded|image=a%2Bb", seen)
        // The reply had a newline. postForm returns its lines joined with nothing between them.
        assertEquals("{\"log_id\": 1,\"image\": \"abc\"}", reply)
    }

    @Test
    fun errorStatusThrowsToTheCaller() {
        // Status 500 with length -1 sends no body.
        server.createContext("/") { exchange -> exchange.sendResponseHeaders(500, -1); exchange.close() }
        server.start()
        assertThrows(IOException::class.java) { HttpClientUtil.postForm("$url/x", "t", "a=1") }
    }
}
