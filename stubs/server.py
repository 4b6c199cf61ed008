"""Stand-in for the bus company's servers (line/station query server, notice
server, help/image server), answering from stubs/data.json.
Listens on 127.0.0.1 only, port $STUB_PORT (default 18080)."""
import json, math, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
TEXT = "text/plain; charset=utf-8"
HELP = ('<html><head><meta charset="utf-8"><title>帮助</title></head><body>'
        '<p>先选择城市，再查询线路，也可以查看周边线路。</p></body></html>')


def dist(a, b):  # haversine metres between [name, lat, lon] stops
    la1, lo1, la2, lo2 = map(math.radians, a[1:] + b[1:])
    h = (math.sin((la2 - la1) / 2) ** 2
         + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2)
    return 2 * 6371000 * math.asin(math.sqrt(h))


def line_station(code):
    out = {"lineList": [], "stationList": [], "busTimeList": []}
    line = DATA["lines"].get(code, {"directions": []})
    for d in line["directions"]:
        s, stops, total = d["sxx"], d["stops"], 0
        out["lineList"].append({"sxx": s, "beginStation": stops[0][0], "endStation": stops[-1][0]})
        for prev, st in zip(stops[:1] + stops, stops):
            total += dist(prev, st)
            out["stationList"].append({"staDis": str(round(total)), "stationName": st[0],
                                       "lon": str(st[2]), "lat": str(st[1]), "sxx": str(s)})
        out["busTimeList"].append({"sxx": str(s), "beginTime": line["beginTime"],
                                   "endTime": line["endTime"]})
    return out


def stations():
    return {"stationList": [
        {"xl": int(c), "xlname": l["name"], "zdname": st[0], "sxx": d["sxx"],
         "jd": round(st[2] * 600000), "wd": round(st[1] * 600000)}
        for c, l in DATA["lines"].items() for d in l["directions"] for st in d["stops"]]}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, body, ctype=TEXT, code=200):
        if isinstance(body, dict):
            body, ctype = json.dumps(body, ensure_ascii=False), "application/json; charset=utf-8"
        body = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        path, q = url.path, dict(parse_qsl(url.query))
        n = int(self.headers.get("Content-Length") or 0)
        q.update(parse_qsl(self.rfile.read(n).decode("utf-8")))
        img = os.path.join(HERE, "img", os.path.basename(path))
        if path.endswith("!getVersion.shtml"):
            self.send(DATA["version"])
        elif path.endswith("!getLineStation.shtml"):
            self.send(line_station(q.get("lineCode", "")))
        elif path.endswith("!getStation.shtml"):
            self.send(stations())
        elif path == "/GetInfo/Notice":
            p, size = int(q.get("pos", 1)), int(q.get("len", 10))
            self.send("\n".join(DATA["notices"][(p - 1) * size:p * size]))
        elif path == "/Android/Help":
            self.send(HELP, "text/html; charset=utf-8")
        elif path.startswith("/img/") and os.path.isfile(img):
            with open(img, "rb") as f:
                self.send(f.read(), "image/png")
        else:
            self.send("not found", code=404)

    do_POST = do_GET


if __name__ == "__main__":
    port = int(os.environ.get("STUB_PORT", "18080"))
    ThreadingHTTPServer.allow_reuse_address = True
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stub server on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
