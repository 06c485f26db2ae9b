#!/usr/bin/env python3
"""Stand-in for the study's media server https://studies.research.example/, which can't be reached
here: python3's http.server over ssl on 127.0.0.1:443, serving stubs/media/. At its start it makes a
self-signed certificate for studies.research.example and a PKCS12 trust store of it (password
changeit) in target/stub/, which the test JVM trusts. Run as root (port 443): python3 stubs/media_server.py"""
import functools
import http.server
import os
import ssl
import subprocess

HOST = "studies.research.example"
here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, "..", "target", "stub")
os.makedirs(out, exist_ok=True)
cert, key, store = (os.path.join(out, name) for name in ("cert.pem", "key.pem", "truststore.p12"))
subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "7", "-subj", "/CN=" + HOST,
                "-addext", "subjectAltName=DNS:" + HOST, "-keyout", key, "-out", cert], check=True, capture_output=True)
if os.path.exists(store):
    os.remove(store)
subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", HOST, "-file", cert, "-keystore", store,
                "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)

context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(cert, key)
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=os.path.join(here, "media"))
server = http.server.ThreadingHTTPServer(("127.0.0.1", 443), handler)
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
