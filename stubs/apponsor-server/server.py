#!/usr/bin/env python3
"""Stand-in for the apponsor REST server, which can't be had here.

It answers the calls of the client library's ApiClient over HTTPS
(/apponsor/rest/apponsor/{locale}/{userAgent}/{version}/{resource}), from the sponsor data in
sponsors.json beside it and from what it records while it runs: sessions, and the identities that
registered. The client's country is read from the file named by --country-file at each lookup.
"""
import argparse, json, os, ssl, threading, urllib.parse, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'sponsors.json')))
SPONSORS = {s['sponsorId']: s for s in DATA['sponsors']}
lock = threading.Lock()
sessions = {}     # session id -> identity hash
registered = {}   # identity hash -> {sponsorId, appPackageName, withAddrBookEntry, profileData, payment}


def header(session_id, kind, key, message):
    return {'sessionId': session_id, 'responseType': kind, 'messageKey': key, 'message': message}


def state_of(session_id, identity):
    record = registered.get(identity)
    body = header(session_id, 'DATA', 'state.response.state.' + ('registered' if record else 'unknown'),
                  'You are registered.' if record else 'Your registration state is unknown.')
    body.update(state='REGISTERED' if record else 'UNKNOWN', payment=record['payment'] if record else 'UNKNOWN')
    return body


def no_session(session_id):
    return header(session_id or '', 'ERROR', 'messages.exceptions.no.session.found', 'No session was found.')


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, text, kind='application/json'):
        data = text.encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', kind + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        url = urllib.parse.urlsplit(self.path)
        query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query).items()}
        parts = url.path.strip('/').split('/')
        if parts[:3] != ['apponsor', 'rest', 'apponsor'] or len(parts) != 7:
            self.send_error(404)
            return None
        return parts[6], query

    def do_GET(self):
        routed = self.route()
        if not routed:
            return
        resource, query = routed
        if resource == 'ping':
            self.send('OK', 'text/plain')
        elif resource == 'lookupCountry':
            self.send(open(self.server.country_file).read().strip(), 'text/plain')
        elif resource == 'countries':
            self.send(json.dumps({'allowedCountriesList': {'countries': DATA['allowedCountries']}}))
        elif resource == 'readState':
            with lock:
                if 'apponsorHashString' in query:
                    session_id = uuid.uuid4().hex
                    sessions[session_id] = query['apponsorHashString']
                    body = state_of(session_id, sessions[session_id])
                elif query.get('sessionId') in sessions:
                    body = state_of(query['sessionId'], sessions[query['sessionId']])
                else:
                    body = no_session(query.get('sessionId'))
            self.send(json.dumps({'apponsorStateResponse': body}))
        else:
            self.send_error(404)

    def do_POST(self):
        routed = self.route()
        length = int(self.headers.get('Content-Length') or 0)
        form = {k: v[0] for k, v in urllib.parse.parse_qs(self.rfile.read(length).decode('utf-8')).items()}
        if not routed:
            return
        resource, query = routed
        session_id = query.get('sessionId')
        with lock:
            identity = sessions.get(session_id)
            if resource == 'findSponsor':
                if identity is None:
                    body = no_session(session_id)
                else:
                    country = (query.get('country') or '').upper()
                    found = [{k: v for k, v in s.items() if k != 'countries'}
                             for s in DATA['sponsors'] if country in s['countries']]
                    body = header(session_id, 'DATA', 'messages.response.sponsor.' + ('found' if found else 'not.found'),
                                  'A sponsor was found.' if found else 'No sponsor was found.')
                    if found:
                        body['sponsorList'] = found
                self.send(json.dumps({'apponsorSponsorResponse': body}))
            elif resource == 'register':
                if identity is None:
                    body = no_session(session_id)
                else:
                    sponsor_id = int(query['sponsorId']) if (query.get('sponsorId') or '').isdigit() else None
                    profile = json.loads(form.get('profileData') or '{}')
                    if sponsor_id not in SPONSORS:
                        body = header(session_id, 'DATA', 'messages.exceptions.unknown.sponsor.id', 'The sponsor is unknown.')
                        state, payment = 'INVALID', 'UNKNOWN'
                    elif not any(profile.values()):
                        body = header(session_id, 'DATA', 'messages.exceptions.json.profile.data', 'The profile data is empty.')
                        state, payment = 'FAILED', 'UNKNOWN'
                    else:
                        registered[identity] = {'sponsorId': sponsor_id, 'appPackageName': query.get('appPackageName'),
                                                'withAddrBookEntry': query.get('withAddrBookEntry') == 'true',
                                                'profileData': profile, 'payment': 'PENDING'}
                        body = header(session_id, 'DATA', 'messages.response.registration.state.successful',
                                      'The registration was successful.')
                        state, payment = 'SUCCESSFUL', 'PENDING'
                    body.update(registrationState=state, payment=payment)
                self.send(json.dumps({'apponsorRegistrationResponse': body}))
            else:
                self.send_error(404)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=443)
    parser.add_argument('--cert', required=True)
    parser.add_argument('--key', required=True)
    parser.add_argument('--country-file', required=True)
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.country_file = args.country_file
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
