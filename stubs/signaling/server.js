// Stand-in for the app's signalling server (not available here): socket.io 4 on plain http,
// speaking the events the app's WebRtcClient uses. A client's peer id is its socket id.
//   join(room, ack)            ack(null, [ids of the others in the room]), then joins it
//   leave(room)                leaves it; the others get remove({id})
//   message(msg)               relayed to msg.to with msg.from set to the sender's id
//   create_code(name, ack)     ack("123456"): a fresh 6-digit code held for this socket
//   redeem_code(code, name, ack)  tells the code's creator redeem_code(name) and acks
//                              (null, creator's name); an unknown code acks an error text
// On disconnect the others in the sender's rooms get remove({id}) and its codes are dropped.
// The handshake query must carry username and credential, as the app sends them.
// Usage: node server.js [port] [host]   (defaults 8080, 127.0.0.1; or PORT / HOST)
const http = require("http");
const { Server } = require("socket.io");

function start(port, host) {
  const server = http.createServer();
  const io = new Server(server, { cors: { origin: "*" } });
  const codes = new Map(); // code -> { socketId, name }

  io.use((socket, next) => {
    const { username, credential } = socket.handshake.query;
    if (!username || !credential) return next(new Error("missing credentials"));
    next();
  });

  function newCode() {
    let code;
    do {
      code = String(Math.floor(Math.random() * 1000000)).padStart(6, "0");
    } while (codes.has(code));
    return code;
  }

  io.on("connection", (socket) => {
    socket.on("join", async (room, ack) => {
      if (typeof room !== "string" || room.length === 0) {
        if (typeof ack === "function") ack("invalid room");
        return;
      }
      const members = await io.in(room).fetchSockets();
      const others = members.map((s) => s.id).filter((id) => id !== socket.id);
      socket.join(room);
      if (typeof ack === "function") ack(null, others);
    });

    socket.on("leave", (room) => {
      socket.leave(room);
      socket.to(room).emit("remove", { id: socket.id });
    });

    socket.on("message", (msg) => {
      if (!msg || typeof msg.to !== "string") return;
      msg.from = socket.id;
      io.to(msg.to).emit("message", msg);
    });

    socket.on("create_code", (name, ack) => {
      if (typeof ack !== "function") return;
      const code = newCode();
      codes.set(code, { socketId: socket.id, name: String(name) });
      ack(code);
    });

    socket.on("redeem_code", (code, name, ack) => {
      if (typeof ack !== "function") return;
      const entry = codes.get(String(code));
      if (!entry) return ack("unknown code");
      codes.delete(String(code));
      io.to(entry.socketId).emit("redeem_code", String(name));
      ack(null, entry.name);
    });

    socket.on("disconnecting", () => {
      for (const room of socket.rooms) {
        if (room !== socket.id) socket.to(room).emit("remove", { id: socket.id });
      }
    });

    socket.on("disconnect", () => {
      for (const [code, entry] of codes) if (entry.socketId === socket.id) codes.delete(code);
    });
  });

  return new Promise((resolve) => server.listen(port, host, () => resolve(server)));
}

if (require.main === module) {
  const port = Number(process.argv[2] || process.env.PORT || 8080);
  const host = process.argv[3] || process.env.HOST || "127.0.0.1";
  start(port, host).then((server) => {
    const address = server.address();
    console.log(`signalling stand-in listening on http://${address.address}:${address.port}`);
  });
}

module.exports = { start };
