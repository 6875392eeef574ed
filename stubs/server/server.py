#!/usr/bin/env python3
"""Stand-in for the app's quiz server (the one ApiInterface talks to).

Answers every path ApiInterface names, whatever host and prefix come before "api/", from
data.json beside this file, and serves uploads/question/ and uploads/category/ images.
The three sends (userQuestion/add, explanation/add, report/add) are appended to received.log
as JSON lines, printed to stdout and answered with the stored record.
It is reached as an HTTP proxy (absolute request targets) or directly (plain paths).

    python3 stubs/server/server.py [port]        (default 8080, listens on 127.0.0.1)
"""
import json
import mimetypes
import os
import signal
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOG_FILE = os.path.join(HERE, "received.log")
LOG_LOCK = threading.Lock()

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def question(qid):
    return next((q for q in DATA["questions"] if q["id"] == qid), None)


def blank_to_none(value):
    return value if value else None


def store(route, make_record):
    """Builds the record with the next id for its route, logs it and returns it."""
    with LOG_LOCK:
        count = 0
        if os.path.exists(LOG_FILE):
            with open(LOG_FILE, encoding="utf-8") as f:
                count = sum(1 for line in f if line.strip() and json.loads(line)["route"] == route)
        record = make_record(count + 1)
        line = json.dumps({"route": route, "record": record}, ensure_ascii=False)
        with open(LOG_FILE, "a", encoding="utf-8") as f:
            f.write(line + "\n")
    print(line, flush=True)
    return record


def add_user_question(q):
    name = q.get("categoryName")
    category = next((c for c in DATA["categories"] if name and c["title"].lower() == name.lower()), None)
    return store("userQuestion/add", lambda n: {
        "id": max(x["id"] for x in DATA["questions"]) + n,
        "category_id": category["id"] if category else None,
        "category_name": name,
        "title": q.get("question_title"),
        "choice_a": q.get("choice_a"),
        "choice_b": q.get("choice_b"),
        "choice_c": blank_to_none(q.get("choice_c")),
        "choice_d": blank_to_none(q.get("choice_d")),
        "answer": q.get("answer"),
        "explanation": blank_to_none(q.get("explanation")),
        "thumbnail": None,
        "number_of_answer": int(q["number_of_choices"]),
    })


def add_explanation(q):
    return store("explanation/add", lambda n: {
        "id": n, "question_id": int(q["questionId"]), "explanation": q.get("explanation")})


def add_report(q):
    return store("report/add", lambda n: {
        "id": n, "question_id": int(q["questionId"]), "type": q.get("type"), "feedback": q.get("feedback")})


def api(method, parts, q):
    """Answers the api route in parts (the segments after "api"); None when no route matches."""
    cats, questions = DATA["categories"], DATA["questions"]
    route = "/".join(parts)
    if method == "GET":
        if route == "categories/all":
            return [c for c in cats if c["parent_id"] == 0]
        if len(parts) == 3 and parts[0] == "categories" and parts[2] == "all" and parts[1].isdigit():
            return [c for c in cats if c["parent_id"] == int(parts[1])]
        if route == "allCategories":
            return cats
        if len(parts) == 3 and parts[0] == "category" and parts[2] == "questions" and parts[1].isdigit():
            return [x for x in questions if x["category_id"] == int(parts[1])]
        if route == "questions":
            return questions
        if len(parts) == 2 and parts[0] == "question" and parts[1].isdigit():
            return question(int(parts[1])) or (404, {"error": "no question with id " + parts[1]})
        if len(parts) == 3 and parts[:2] == ["questions", "search"]:
            key = unquote(parts[2]).lower()
            return [x for x in questions if key in x["title"].lower()]
        if route == "tutorial":
            return DATA["tutorial"]
        if route == "userQuestion/add":
            return add_user_question(q)
    if method == "POST":
        if route == "explanation/add":
            return add_explanation(q)
        if route == "report/add":
            return add_report(q)
    return None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def handle_any(self):
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        target = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(target.query, keep_blank_values=True).items()}
        segments = target.path.split("/")
        # An image: .../uploads/question/<file> or .../uploads/category/<file>
        for i in range(len(segments) - 3, -1, -1):
            if segments[i] == "uploads" and segments[i + 1] in ("question", "category"):
                name = os.path.basename(unquote(segments[i + 2]))
                path = os.path.join(HERE, "uploads", segments[i + 1], name)
                if name and os.path.isfile(path):
                    with open(path, "rb") as f:
                        return self.send(200, f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")
                return self.send(404, {"error": "no such image: " + name})
        # An api route: the last "api" segment whose rest is a known route
        for i in range(len(segments) - 1, -1, -1):
            if segments[i] == "api":
                try:
                    answer = api(self.command, segments[i + 1:], query)
                except (KeyError, ValueError) as e:
                    return self.send(400, {"error": "bad request: " + str(e)})
                if answer is not None:
                    if isinstance(answer, tuple):
                        return self.send(*answer)
                    return self.send(200, answer)
        self.send(404, {"error": "unknown path: " + target.path})

    do_GET = do_POST = do_HEAD = handle_any


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    print("quiz server stand-in on http://127.0.0.1:%d/ (Ctrl-C stops)" % port, file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except (KeyboardInterrupt, SystemExit):
        pass
    finally:
        server.server_close()
        print("stopped", file=sys.stderr, flush=True)


if __name__ == "__main__":
    main()
