package jsonrpc.api.data; public class Recommendation {}
