#!/usr/bin/env bash
# Runs a command with the apponsor server stand-in (server.py) up on 127.0.0.1:443, and stops it
# afterwards. The command gets -Dapponsor.jvm with the hosts file and trust store that point the
# client's hosts at the stand-in. The client's country is APPONSOR_COUNTRY (default DE).
set -u
cd "$(dirname "$0")/../.."
dir="$PWD/target/apponsor-server"
mkdir -p "$dir"
if [ ! -f "$dir/trust.p12" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=eu-east-1.api.example" \
    -addext "subjectAltName=DNS:eu-east-1.api.example,DNS:us-west-1.api.example" \
    -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
  keytool -importcert -noprompt -alias apponsor -file "$dir/cert.pem" -keystore "$dir/trust.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null
fi
printf '127.0.0.1 eu-east-1.api.example us-west-1.api.example localhost\n' > "$dir/hosts"
printf '%s\n' "${APPONSOR_COUNTRY:-DE}" > "$dir/country"
python3 stubs/apponsor-server/server.py --cert "$dir/cert.pem" --key "$dir/key.pem" --country-file "$dir/country" &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for _ in $(seq 50); do
  python3 -c "import socket; socket.create_connection(('127.0.0.1', 443), 1)" 2>/dev/null && break
  sleep 0.2
done
"$@" "-Dapponsor.jvm=-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -Dapponsor.country.file=$dir/country"
