package ir.dalvatec.shop.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-ins for the three servers the app names, on this machine only: the catalog server
 * (catalog.example: /catalog.json, /settings.json), the articles feed (articles-feed.example:
 * /articles.json) and the price bot's PIN check (price-bot.example: POST /verify-pin with
 * {"pin"}, answering {"ok":true} only for the PIN given here). One HTTPS server on 127.0.0.1:443
 * serves all three; stubs/hosts maps the names to it, and prepare.sh makes its key and the trust
 * store the app's JVM is given. Files are served from dir as they are when asked for, so a run
 * publishes a newer catalog by writing it there.
 */
class StandInServers(private val dir: File, private val pin: String) : AutoCloseable {
    val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0)

    init {
        val pass = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        File("target/stubs/server.p12").inputStream().use { keys.load(it, pass) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, pass)
        val tls = SSLContext.getInstance("TLS")
        tls.init(kmf.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/verify-pin") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            val given = Regex("\"pin\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1)
            // Started without a PIN, it accepts none
            reply(ex, 200, "{\"ok\":${ex.requestMethod == "POST" && pin.isNotEmpty() && given == pin}}")
        }
        server.createContext("/") { ex ->
            val file = File(dir, ex.requestURI.path.substringAfterLast('/'))
            if (file.isFile) reply(ex, 200, file.readText()) else reply(ex, 404, "")
        }
        server.start()
    }

    private fun reply(ex: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
